/*
 * Builds a GradientDrawable in code and sets it as a view's background, converting each dp size to
 * pixels and resolving each colour through one private helper. Every rounded-rectangle method ends
 * in setCornerBackground, either with one radius for all four corners or with the four radii
 * unchanged. Every gradient method ends in setGradientBackground, while the oval is built on its
 * own. Each call makes a new drawable, so a later call replaces whatever background the view had
 * before.
 */
package com.gallebex.dxd.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Solid, outlined and gradient backgrounds drawn in code. Sizes are in dp; colours are colour
 * resource ids (a colour value that is no resource is taken as it is), and 0 means none. The
 * several names of one shape are the same drawing.
 */
public class ShapeUtil {

    /**
     * Rounded rectangle: outline strokeWidth wide in strokeColor, corner radius, fill colour.
     */
    public static void setShape(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        // The same radius goes to all four corners, so the null-view check and the rules for a 0
        // fill and a missing outline all come from setCornerBackground; for example, radius 4
        // gives every corner a 4 dp arc.
        setCornerBackground(view, strokeWidth, strokeColor, radius, radius, radius, radius, fillColor);
    }

    /**
     * Another name for setShape; every argument passes through unchanged, as in the four names
     * after it.
     */
    public static void setShapeBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setShape(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setStrokeBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setShape(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setRoundBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setShape(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setShape(view, strokeWidth, strokeColor, radius, fillColor);
    }

    public static void setLineBackground(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        setShape(view, strokeWidth, strokeColor, radius, fillColor);
    }

    /**
     * An oval of width by height dp filled with the colour.
     */
    public static void setShapeBackground(View view, int width, int height, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // setSize gives the drawable its intrinsic size in pixels, not the view's size; a
        // background is still stretched to the view's bounds.
        drawable.setSize(DensityUtils.dp2px(width), DensityUtils.dp2px(height));
        drawable.setColor(color(fillColor));
        view.setBackground(drawable);
    }

    /**
     * Rectangle with its own radius per corner: top left, top right, bottom right, bottom left.
     */
    public static void setCornerBackground(View view, float strokeWidth, int strokeColor, float topLeft,
                                           float topRight, float bottomRight, float bottomLeft, int fillColor) {
        // A null view returns before any drawable is made, so every single-radius and per-corner
        // name does nothing for null.
        if (view == null) {
            return;
        }
        float tl = DensityUtils.dp2px(topLeft), tr = DensityUtils.dp2px(topRight);
        float br = DensityUtils.dp2px(bottomRight), bl = DensityUtils.dp2px(bottomLeft);
        GradientDrawable drawable = new GradientDrawable();
        // setCornerRadii takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left; each corner gets the same value twice,
        // so its arc is circular. For example, topLeft 8 with the others 0 rounds only the
        // top-left corner.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        // A fill of 0 is passed on as the colour 0, which is fully transparent in ARGB, instead of
        // being looked up.
        drawable.setColor(fillColor == 0 ? 0 : color(fillColor));
        // Without a positive width no outline is drawn and strokeColor is never read; a negative
        // width acts like 0.
        if (strokeWidth > 0) {
            drawable.setStroke(DensityUtils.dp2px(strokeWidth), color(strokeColor));
        }
        view.setBackground(drawable);
    }

    /**
     * Another name for setCornerBackground, as are the four names after it.
     */
    public static void setCornerBg(View view, float strokeWidth, int strokeColor, float topLeft, float topRight,
                                   float bottomRight, float bottomLeft, int fillColor) {
        setCornerBackground(view, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft, fillColor);
    }

    public static void setCornerShape(View view, float strokeWidth, int strokeColor, float topLeft, float topRight,
                                      float bottomRight, float bottomLeft, int fillColor) {
        setCornerBackground(view, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft, fillColor);
    }

    public static void setCornersBackground(View view, float strokeWidth, int strokeColor, float topLeft,
                                            float topRight, float bottomRight, float bottomLeft, int fillColor) {
        setCornerBackground(view, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft, fillColor);
    }

    public static void setRoundBackground(View view, float strokeWidth, int strokeColor, float topLeft,
                                          float topRight, float bottomRight, float bottomLeft, int fillColor) {
        setCornerBackground(view, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft, fillColor);
    }

    public static void setStrokeCornerBackground(View view, float strokeWidth, int strokeColor, float topLeft,
                                                 float topRight, float bottomRight, float bottomLeft, int fillColor) {
        setCornerBackground(view, strokeWidth, strokeColor, topLeft, topRight, bottomRight, bottomLeft, fillColor);
    }

    /**
     * Rounded rectangle filled with a three-colour gradient in the given orientation.
     */
    public static void setGradientBackground(View view, float strokeWidth, int strokeColor, float radius,
                                             int gradientType, int startColor, int centerColor, int endColor,
                                             GradientDrawable.Orientation orientation) {
        // A null view returns before the colours are resolved.
        if (view == null) {
            return;
        }
        // The three colours spread along the orientation in the order start, centre, end; unlike
        // the fill in setCornerBackground, none of them treats 0 specially.
        GradientDrawable drawable = new GradientDrawable(orientation,
                new int[]{color(startColor), color(centerColor), color(endColor)});
        // gradientType is one of GradientDrawable's LINEAR_GRADIENT, RADIAL_GRADIENT or
        // SWEEP_GRADIENT constants.
        drawable.setGradientType(gradientType);
        // One radius for every corner here, unlike the per-corner rectangle.
        drawable.setCornerRadius(DensityUtils.dp2px(radius));
        if (strokeWidth > 0) {
            drawable.setStroke(DensityUtils.dp2px(strokeWidth), color(strokeColor));
        }
        view.setBackground(drawable);
    }

    /**
     * Another name for setGradientBackground, as is setGradientShape.
     */
    public static void setGradientBg(View view, float strokeWidth, int strokeColor, float radius, int gradientType,
                                     int startColor, int centerColor, int endColor,
                                     GradientDrawable.Orientation orientation) {
        setGradientBackground(view, strokeWidth, strokeColor, radius, gradientType, startColor, centerColor, endColor, orientation);
    }

    public static void setGradientShape(View view, float strokeWidth, int strokeColor, float radius, int gradientType,
                                        int startColor, int centerColor, int endColor,
                                        GradientDrawable.Orientation orientation) {
        setGradientBackground(view, strokeWidth, strokeColor, radius, gradientType, startColor, centerColor, endColor, orientation);
    }

    /**
     * The single place where colour ids are resolved, so changing how colours are looked up
     * changes every shape.
     */
    private static int color(int colorOrRes) {
        return ResUtils.getColor(colorOrRes);
    }
}
