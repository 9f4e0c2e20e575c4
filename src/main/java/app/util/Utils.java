package app.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.huawei.hms.support.log.HMSLog;
import com.velleren.activity.VelleRenEditorActivity;
import com.minebex.activity.PuzzleViewActivity;



import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stateless static helpers for building strings, logging, simple arithmetic and a few view and
 * parcel tasks.
 */
public class Utils {

    // ==================== String Building Utilities ====================

    /**
     * Build a string by concatenating three parts (String + String + String).
     *
     * @param part1 First part of the string
     * @param part2 Second part of the string
     * @param part3 Third part of the string
     * @return StringBuilder containing the concatenated string
     */
    public static StringBuilder buildString3(String part1, String part2, String part3) {
        // StringBuilder.append writes a null String as the text "null", so null parts never throw
        // here.
        return new StringBuilder()
            .append(part1)
            .append(part2)
            .append(part3);
    }

    /**
     * Build a string by concatenating five parts (String + String + String + String + String).
     *
     * @param part1 First part of the string
     * @param part2 Second part of the string
     * @param part3 Third part of the string
     * @param part4 Fourth part of the string
     * @param part5 Fifth part of the string
     * @return StringBuilder containing the concatenated string
     */
    public static StringBuilder buildString5(String part1, String part2, String part3,
                                              String part4, String part5) {
        return new StringBuilder()
            .append(part1)
            .append(part2)
            .append(part3)
            .append(part4)
            .append(part5);
    }

    // ==================== Map Utilities ====================

    /**
     * Create an unmodifiable copy of a HashMap.
     *
     * @param map The source HashMap to convert to unmodifiable
     * @return An unmodifiable Map containing the same entries
     */
    public static Map copyUnmodifiable(HashMap map) {
        // Copying first means later changes to the source map do not show through. The returned
        // view rejects put and remove, and a null source throws from the HashMap constructor.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    // ==================== Resource Utilities ====================

    /**
     * Set stroke color on a MaterialCardView.
     *
     * @param context Application/activity context for resource access
     * @param colorId Resource ID for the color
     * @param cardView The MaterialCardView to update
     */
    public static void setCardStrokeColor(Context context, int colorId, MaterialCardView cardView) {
        // This uses the untheme'd getColor(int). An unknown id throws Resources.NotFoundException.
        cardView.setStrokeColor(context.getResources().getColor(colorId));
    }

    // ==================== Image Utilities ====================

    /**
     * Set image on an ImageView from drawable resource in VelleRenEditorActivity context.
     *
     * @param activity The VelleRenEditorActivity context
     * @param resourceId Resource ID for the drawable
     * @param imageView The ImageView to update
     */
    public static void setVelleRenImage(VelleRenEditorActivity activity, int resourceId, ImageView imageView) {
        imageView.setImageDrawable(activity.getResources().getDrawable(resourceId));
    }

    /**
     * Set image on an ImageView from drawable resource in PuzzleViewActivity context.
     *
     * @param activity The PuzzleViewActivity context
     * @param resourceId Resource ID for the drawable
     * @param imageView The ImageView to update
     */
    public static void setPuzzleImage(PuzzleViewActivity activity, int resourceId, ImageView imageView) {
        imageView.setImageDrawable(activity.getResources().getDrawable(resourceId));
    }

    // ==================== Logging Utilities ====================

    /**
     * Log a warning with concatenated message and integer value.
     *
     * @param prefix Message prefix
     * @param value Integer value to append
     * @param tag Log tag
     */
    public static void logWarning(String prefix, int value, String tag) {
        // The value is appended as decimal text, so "count=" and 3 log "count=3".
        Log.w(tag, prefix + value);
    }

    /**
     * Log an HMSLog info with concatenated message and integer value.
     *
     * @param prefix Message prefix
     * @param value Integer value to append
     * @param tag Log tag
     */
    public static void logHmsInfo(String prefix, int value, String tag) {
        HMSLog.i(tag, prefix + value);
    }

    // ==================== Hash Utilities ====================

    /**
     * Calculate a combined hash value.
     *
     * @param a First string to hash
     * @param b First integer value
     * @param c Second integer value
     * @return Combined hash value
     */
    public static int hashCombine(String a, int b, int c) {
        // The arithmetic wraps silently on int overflow, and a null a throws. For example,
        // "a".hashCode() is 97, so (97 + 3) * 2 gives 200.
        return (a.hashCode() + b) * c;
    }

    // ==================== StringBuilder Append Utilities ====================

    public static void appendWithLong(StringBuilder sb, String prefix, long value, String suffix) {
        // The caller owns the builder. Text is appended after whatever it already holds, and
        // nothing is returned.
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The logged text includes any content sb held before this call, not just the three new parts.
     */
    public static void appendAndLogWarning(StringBuilder sb, String prefix, String message, String part1, String tag) {
        sb.append(prefix);
        sb.append(message);
        sb.append(part1);
        Log.w(tag, sb.toString());
    }

    public static View inflateView(ViewGroup source, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater takes its theme from source's context. With attachToRoot true,
        // LayoutInflater returns root rather than the inflated view.
        return LayoutInflater.from(source.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * For example, value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    public static float divideAndOffset(float value, float origin, float divisor, float offset) {
        // Float division by zero yields Infinity or NaN and does not throw. For example, (8 - 2) /
        // 3 + 1 = 3.
        return (value - origin) / divisor + offset;
    }

    public static String buildStringWithCapacity(int capacity, String prefix, int value) {
        // Capacity only presizes the buffer, and a negative capacity throws
        // NegativeArraySizeException.
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.toString());
        return builder.toString();
    }

    // ==================== String Concatenation Utilities ====================

    public static String concatWithInt(String base, int value) {
        return base + value;
    }

    public static String concatWithIntSuffix(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatMixed4(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatWithValue(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    // Rotates the sum of the three values left by the given number of bits.
    public static int rotateSum(int a, int b, int c, int bits) {
        // The three-way int sum wraps on overflow before it is rotated.
        return Integer.rotateLeft(a + b + c, bits);
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String text) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * The parser's position text comes first, so the suffix always follows it.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderFromIntParts(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder newBuilderFromMixedParts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static int scaleDivideOffset(int value, int scale, int divisor, int offset) {
        // Multiplying before dividing keeps integer precision, for example 7 * 3 / 2 + 1 = 11. The
        // product can overflow, and a zero divisor throws ArithmeticException.
        return value * scale / divisor + offset;
    }

    public static StringBuilder newBuilderWithLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFromTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void print(String message) {
        Log.d("Utils", message);
    }
}
