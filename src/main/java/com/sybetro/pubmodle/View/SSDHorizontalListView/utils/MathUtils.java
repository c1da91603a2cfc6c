/*
 * Static float helpers for clamping, min and max, distances, angle conversion, interpolation and
 * random numbers. The trigonometric, log, exp and pow calls delegate to java.lang.Math in double
 * and cast the result to float, and the int overloads of max and min also return float. All random
 * helpers draw from one shared Random, which setSeed can reseed for a repeatable sequence.
 */
package com.sybetro.pubmodle.View.SSDHorizontalListView.utils;

import java.util.Random;

/**
 * 通用类
 */
public final class MathUtils {
    /**
     * Shared by every random helper; only setSeed reseeds it.
     */
    private static final Random random = new Random();
    private static final float DEG_TO_RAD = 0.017453292F;
    private static final float RAD_TO_DEG = 57.295784F;

    private MathUtils() {
    }

    public static float abs(float value) {
        return value > 0 ? value : -value;
    }

    /**
     * min is checked first, so when min exceeds max, values below min give min and all others give
     * max. Example: clamp(15, 0, 10) gives 10.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float ln(float value) {
        return (float) Math.log(value);
    }

    public static float exp(float value) {
        return (float) Math.exp(value);
    }

    public static float pow(float a, float b) {
        return (float) Math.pow(a, b);
    }

    public static float max(float a, float b) {
        return a > b ? a : b;
    }

    /**
     * The ints are widened to float, so magnitudes above 2^24 may not come back exact.
     */
    public static float max(int a, int b) {
        return a > b ? a : b;
    }

    /**
     * Compares a with b, then the larger one with c. On a tie, the later argument wins.
     */
    public static float max(float a, float b, float c) {
        float out;
        if (a > b) out = a > c ? a : c;
        else out = b > c ? b : c;
        return out;
    }

    public static float max(int a, int b, int c) {
        float out;
        if (a > b) out = a > c ? a : c;
        else out = b > c ? b : c;
        return out;
    }

    public static float min(float a, float b) {
        return a < b ? a : b;
    }

    public static float min(int a, int b) {
        return a < b ? a : b;
    }

    public static float min(float a, float b, float c) {
        float out;
        if (a < b) out = a < c ? a : c;
        else out = b < c ? b : c;
        return out;
    }

    public static float min(int a, int b, int c) {
        float out;
        if (a < b) out = a < c ? a : c;
        else out = b < c ? b : c;
        return out;
    }

    /**
     * Euclidean distance, so distance2d(0, 0, 3, 4) gives 5. The squares are summed in float
     * before the square root, so very large differences can overflow to infinity.
     */
    public static float distance2d(float originX, float originY, float pointX, float pointY) {
        float xDiff = pointX - originX;
        float yDiff = pointY - originY;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    public static float distance3d(float originX, float originY, float originZ, float pointX, float pointY, float pointZ) {
        float xDiff = pointX - originX;
        float yDiff = pointY - originY;
        float zDiff = pointZ - originZ;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);
    }

    public static float hypot(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float hypot(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public static float square(float value) {
        return value * value;
    }

    /**
     * Example: toRadians(180) gives about 3.14159.
     */
    public static float toRadians(float degrees) {
        return degrees * DEG_TO_RAD;
    }

    public static float toDegrees(float radians) {
        return radians * RAD_TO_DEG;
    }

    public static float acos(float value) {
        return (float) Math.acos(value);
    }

    public static float asin(float value) {
        return (float) Math.asin(value);
    }

    public static float atan(float value) {
        return (float) Math.atan(value);
    }

    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    public static float tan(float angle) {
        return (float) Math.tan(angle);
    }

    /**
     * Example: lerp(10, 20, 0.25) gives 12.5; amounts outside 0 to 1 extrapolate beyond the
     * endpoints.
     */
    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    /**
     * Gives where pos sits between the two values as a fraction, so inverseLerp(10, 20, 15) gives
     * 0.5. Equal endpoints divide by zero, giving infinity or NaN.
     */
    public static float inverseLerp(float value1, float value2, float pos) {
        return (pos - value1) / (value2 - value1);
    }

    /**
     * Rescales value from one range to another, so map(0, 10, 0, 100, 2.5) gives 25. Values
     * outside the input range land outside the output range, and an empty input range divides by
     * zero.
     */
    public static float map(float inStart, float inEnd, float outStart, float outEnd, float value) {
        return (outEnd - outStart) * ((value - inStart) / (inEnd - inStart)) + outStart;
    }

    public static int randomInt(int max) {
        // nextFloat lies in [0, 1), and the product with max is truncated toward zero; for
        // example, 0.73 times 10 gives 7.
        return (int) (random.nextFloat() * max);
    }

    public static int randomInt(int min, int max) {
        // Returns min whenever min is not below max. Otherwise it scales nextFloat across the
        // span, adds min and truncates toward zero.
        return min < max ? (int) (random.nextFloat() * (max - min) + min) : min;
    }

    public static float randomFloat(float max) {
        return random.nextFloat() * max;
    }

    public static float randomFloat(float min, float max) {
        // Returns min when the range is empty or reversed. Example: randomFloat(2, 6) with a
        // nextFloat of 0.5 gives 2 + 0.5 × 4 = 4.
        return min >= max ? min : min + random.nextFloat() * (max - min);
    }

    public static void setSeed(long seed) {
        // After the same seed, every random helper repeats the same sequence.
        random.setSeed(seed);
    }
}
