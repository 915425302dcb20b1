package com.misavio.activity.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Random;

/**
 * The picfie effects. Each returns a new bitmap and leaves the source as it was; alpha is kept.
 */
public class ImageFilters {

    private interface PixelOp {
        /** Returns the new colour of one pixel from its red, green and blue. */
        int apply(int r, int g, int b);
    }

    private static int clamp(double value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) Math.round(value);
    }

    private static int rgb(double r, double g, double b) {
        return Color.rgb(clamp(r), clamp(g), clamp(b));
    }

    private static int luminance(int r, int g, int b) {
        return clamp(0.299 * r + 0.587 * g + 0.114 * b);
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | (op.apply(Color.red(p), Color.green(p), Color.blue(p)) & 0x00FFFFFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** 3x3 convolution: each channel is the weighted sum of its neighbours / divisor + offset; edges repeat. */
    private static Bitmap convolve(Bitmap src, double[] kernel, double divisor, double offset) {
        int width = src.getWidth(), height = src.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int sx = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
                    int sy = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
                    int p = in[sy * width + sx];
                    r += kernel[k] * Color.red(p);
                    g += kernel[k] * Color.green(p);
                    b += kernel[k] * Color.blue(p);
                }
                out[y * width + x] = (in[y * width + x] & 0xFF000000) | (rgb(r / divisor + offset, g / divisor + offset, b / divisor + offset) & 0x00FFFFFF);
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap hsv(Bitmap src, final float hueShift, final Float hue, final float saturationScale) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                float[] values = new float[3];
                Color.RGBToHSV(r, g, b, values);
                values[0] = hue != null ? hue : (values[0] + hueShift) % 360;
                values[1] = Math.min(1f, values[1] * saturationScale);
                return Color.HSVToColor(values);
            }
        });
    }

    /** Darker half of the tones turns black; the lighter half stays. */
    public Bitmap applyBlackFilter(Bitmap src) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return luminance(r, g, b) < 128 ? Color.BLACK : Color.rgb(r, g, b);
            }
        });
    }

    /** Raises one channel (1 red, 2 green, 3 blue) by percent. */
    public Bitmap applyBoostEffect(Bitmap src, final int type, final float percent) {
        final double factor = 1 + percent / 100.0;
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return rgb(type == 1 ? r * factor : r, type == 2 ? g * factor : g, type == 3 ? b * factor : b);
            }
        });
    }

    public Bitmap applyBrightnessEffect(Bitmap src, final int value) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return rgb(r + value, g + value, b + value);
            }
        });
    }

    /** Keeps each channel in the share given out of 255: (255, 0, 0) keeps the red alone. */
    public Bitmap applyColorFilterEffect(Bitmap src, final double red, final double green, final double blue) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return rgb(r * red / 255, g * green / 255, b * blue / 255);
            }
        });
    }

    /** Rounds each channel to the nearest multiple of step. */
    public Bitmap applyDecreaseColorDepthEffect(Bitmap src, final int step) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return rgb(Math.round(r / (double) step) * step, Math.round(g / (double) step) * step, Math.round(b / (double) step) * step);
            }
        });
    }

    /** Spreads the tones away from the middle grey; value is a percentage. */
    public Bitmap applyContrastEffect(Bitmap src, double value) {
        final double factor = Math.pow((100 + value) / 100, 2);
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return rgb((r - 128) * factor + 128, (g - 128) * factor + 128, (b - 128) * factor + 128);
            }
        });
    }

    public Bitmap applyEmbossEffect(Bitmap src) {
        return convolve(src, new double[]{-2, -1, 0, -1, 1, 1, 0, 1, 2}, 1, 0);
    }

    /** A grey relief of the edges. */
    public Bitmap applyEngraveEffect(Bitmap src) {
        return applyGreyscaleEffect(convolve(src, new double[]{-1, -1, 0, -1, 0, 1, 0, 1, 1}, 1, 128));
    }

    /** Scatters random noise over the picture. */
    public Bitmap applyFleaEffect(Bitmap src) {
        final Random random = new Random();
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                int noise = random.nextInt(96) - 48;
                return rgb(r + noise, g + noise, b + noise);
            }
        });
    }

    public Bitmap applyGaussianBlurEffect(Bitmap src) {
        return convolve(src, new double[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0);
    }

    public Bitmap applyGammaEffect(Bitmap src, final double red, final double green, final double blue) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return rgb(255 * Math.pow(r / 255.0, 1 / red), 255 * Math.pow(g / 255.0, 1 / green), 255 * Math.pow(b / 255.0, 1 / blue));
            }
        });
    }

    public Bitmap applyGreyscaleEffect(Bitmap src) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                int grey = luminance(r, g, b);
                return Color.rgb(grey, grey, grey);
            }
        });
    }

    /** Turns every hue round the colour wheel by level times 30 degrees. */
    public Bitmap applyHueFilter(Bitmap src, int level) {
        return hsv(src, level * 30f, null, 1f);
    }

    public Bitmap applyInvertEffect(Bitmap src) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return Color.rgb(255 - r, 255 - g, 255 - b);
            }
        });
    }

    /** Sharpens by taking away the mean of the neighbours. */
    public Bitmap applyMeanRemovalEffect(Bitmap src) {
        return convolve(src, new double[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    /** Cuts the corners round with the given radius; outside them is transparent. */
    public Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        canvas.drawRoundRect(new RectF(rect), round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, rect, rect, paint);
        return out;
    }

    /** Multiplies the saturation by level + 1. */
    public Bitmap applySaturationFilter(Bitmap src, int level) {
        return hsv(src, 0f, null, level + 1f);
    }

    /** Grey tones coloured by a factor per channel, lifted by depth. */
    public Bitmap applySepiaToningEffect(Bitmap src, final int depth, final double red, final double green, final double blue) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                int grey = luminance(r, g, b);
                return rgb(grey * red + depth, grey * green + depth, grey * blue + depth);
            }
        });
    }

    /** Soft blur; the larger value, the more the pixel's own colour weighs. */
    public Bitmap applySmoothEffect(Bitmap src, double value) {
        return convolve(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 0);
    }

    /** Keeps only the channels the shading colour has. */
    public Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
        return map(src, new PixelOp() {
            public int apply(int r, int g, int b) {
                return Color.rgb(r, g, b) & shadingColor;
            }
        });
    }

    /** Gives every pixel the hue at degree on the colour wheel, keeping its saturation and value. */
    public Bitmap applyTintEffect(Bitmap src, int degree) {
        return hsv(src, 0f, (float) (degree % 360), 1f);
    }

    /** Writes the text on a copy of the picture at (x, y). */
    public Bitmap applyWaterMarkEffect(Bitmap src, String watermark, int x, int y, int color, int alpha, int size, boolean underline) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        new Canvas(out).drawText(watermark, x, y, paint);
        return out;
    }
}
