/*
 * Rounds float and double values half up to a given number of decimal places, optionally returning
 * a signed string. Each instance keeps places and the multiplier derived from it. The nested Float
 * and Double classes multiply by it, add 0.5, floor, and divide back. The static overloads compute
 * their own multiplier on each call and leave instance state untouched.
 */
package sk.valvalin.mobile.android.slovris.utils;

public abstract class Rounder {
    private int places;
    /**
     * Package-visible so the nested classes can read it; always 10 raised to places, cast to int,
     * so 2 places give 100.
     */
    int multiplier;

    /**
     * Private, so only the nested classes can extend Rounder.
     */
    private Rounder(int places) {
        this.places = places;
        updateMultiplier();
    }

    /**
     * Takes a count of decimal places, not a multiplier, and recomputes the multiplier from it.
     */
    public void setMultiplier(int places) {
        this.places = places;
        updateMultiplier();
    }
    private void updateMultiplier() {
        this.multiplier = (int)StrictMath.pow(10d, places);
    }

    public static class Float extends Rounder {

        public Float(int places) {
            super(places);
        }

        public float round(float v) {
            // With 2 places, 2.346 becomes floor(234.6 + 0.5) / 100 = 2.35. Halves round toward
            // positive infinity, so -1.5 with 0 places gives -1.
            return (float)StrictMath.floor(v * multiplier + 0.5f) / multiplier;
        }

        public static float round(float v, int places) {
            float multiplier = (int)StrictMath.pow(10d, places);
            return (float)StrictMath.floor(v * multiplier + 0.5) / multiplier;
        }

        public String round(float v, boolean plus) {
            v = round(v);
            if (plus) {
                // Zero and positive results get a leading "+"; negative results already carry "-"
                // in the number's own text, and 0.0 gives "+0.0".
                return (v >= 0.f ? "+" : "") + v;
            }
            else {
                return String.valueOf(v);
            }
        }

        public static String round(float v, int places, boolean plus) {
            float multiplier = (int)StrictMath.pow(10d, places);
            v = (float)StrictMath.floor(v * multiplier + 0.5f) / multiplier;
            if (plus) {
                return (v >= 0.0 ? "+" : "") + v;
            }
            else {
                return String.valueOf(v);
            }
        }
    }

    public static class Double extends Rounder {

        public Double(int places) {
            super(places);
        }

        public double round(double v) {
            // Uses the same multiply, add 0.5, floor and divide steps as the float version, in
            // double precision.
            return StrictMath.floor(v * multiplier + 0.5) / multiplier;
        }

        public static double round(double v, int places) {
            double multiplier = (int)StrictMath.pow(10d, places);
            return StrictMath.floor(v * multiplier + 0.5) / multiplier;
        }

        public String round(double v, boolean plus) {
            v = round(v);
            if (plus) {
                return (v >= 0.0 ? "+" : "") + v;
            }
            else {
                return String.valueOf(v);
            }
        }

        /**
         * Static version of the signed string output; it computes its own multiplier on each call,
         * so no instance's places setting is involved.
         */
        public static String round(double v, int places, boolean plus) {
            double multiplier = (int)StrictMath.pow(10d, places);
            v = StrictMath.floor(v * multiplier + 0.5) / multiplier;
            if (plus) {
                return (v >= 0.0 ? "+" : "") + v;
            }
            else {
                return String.valueOf(v);
            }
        }
    }
}
