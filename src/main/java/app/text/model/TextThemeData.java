/*
 * Serializable container for a theme's text layers: one TextInfo per layer with its content,
 * color, size, rotation, dimensions, font and the positions of the shadow, 3D tilt, opacity and
 * stroke controls. All values are public fields with defaults set at construction.
 */
package app.text.model;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.io.Serializable;
import java.util.List;

public class TextThemeData implements Serializable {
    /**
     * ShadowTextTouchListener picks an entry by the layer's position among the FrameLayout
     * children of the editor's item container.
     */
    public List<TextInfo> textInfoList;

    public static class TextInfo implements Serializable {

        public String text;
        public String color;
        public int textSize;
        public String orientation;
        public float rotation;
        public boolean shadowVisible;
        public int width;
        public int height;
        public int textCase;
        /**
         * Shadow seek bar positions: full opacity, and gap and horizontal offset at their neutral 100.
         */
        public int shadowOpacity = 100;
        public int shadowGap = 100;
        public int shadowX;
        public int shadowY;
        public int shadowOffset = 100;
        public int shadowBlur;
        public int shadowNeon;
        /**
         * 3D tilt seek bar positions (50 leaves the text unrotated) and the text opacity in percent.
         */
        public int xRotation = 50;
        public int yRotation = 50;
        public int opacity = 100;
        public String fontFamily;
        public String fontName;
        public int alignment;
        public float lineSpacing;
        public float letterSpacing;
        public boolean shadowEnabled;
        public String colorHex;
        public int shadowBlurDefault = 50;
        public int shadowOffsetDefault = 50;
        public int shadowXOffset = 0;
        public int shadowYOffset = 0;
        public String shadowColor;
        public int alphaMax = 100;
        public int alphaMin = 0;
        public int opacityMax = 100;
        public int strokeMax = 100;
        public AppCompatSeekBar seekBar;
        public int scaleMax = 100;

        public int gradientType;

    }
}
