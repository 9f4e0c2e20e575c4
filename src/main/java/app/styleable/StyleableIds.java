/*
 * Holds six constant arrays of attribute resource ids, each listed in ascending numeric order. The
 * position of an id within its array is fixed, so inserting or reordering entries changes the
 * index at which any consumer finds each attribute.
 */
package app.styleable;

/**
 * Arrays of attribute resource ids.
 */
public final class StyleableIds {

    /**
     * Four consecutive ids, so valid indices run from zero to three.
     */
    public static final int[] attrGroupA = {2130968814, 2130968815, 2130968816, 2130968817};

    public static final int[] attrGroupB = {2130969182, 2130969183, 2130969184, 2130969453, 2130969454, 2130969527,
            2130969528, 2130969530, 2130969531, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537,
            2130969538, 2130969539, 2130969540, 2130969541, 2130969550, 2130969555};

    /**
     * A single entry, so index zero is the only valid position.
     */
    public static final int[] attrGroupC = {2130969020};

    public static final int[] attrGroupD = {2130968637, 2130969337, 2130969513};

    public static final int[] shapeImageView = {2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653,
            2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660};

    public static final int[] attrGroupF = {2130968691, 2130968692, 2130968718, 2130969636, 2130969641};
}
