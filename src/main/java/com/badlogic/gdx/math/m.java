package com.badlogic.gdx.math;

import com.badlogic.gdx.utils.NumberUtils;

import java.io.Serializable;

public class m implements Serializable {
    public float b;
    public float c;

    // These instances are created at class load and not kept.
    static {
        new m(1.0f, 0.0f);
        new m(0.0f, 1.0f);
        new m(0.0f, 0.0f);
    }

    public m(m vector2) {
        b(vector2);
    }

    public m() {
    }

    public m(float f, float f2) {
        this.b = f;
        this.c = f2;
    }

    /**
     * Distance between points (f, f2) and (f3, f4); from (0, 0) to (3, 4) it returns 5.
     */
    public static float a(float f, float f2, float f3, float f4) {
        float f5 = f3 - f;
        float f6 = f4 - f2;
        return (float) Math.sqrt((f5 * f5) + (f6 * f6));
    }

    /**
     * Distance from this point to vector2; neither point is changed.
     */
    public float a(m vector2) {
        float f = vector2.b - this.b;
        float f2 = vector2.c - this.c;
        return (float) Math.sqrt((f * f) + (f2 * f2));
    }

    /**
     * Returns a new instance, so later changes to the copy leave this one untouched.
     */
    public m a() {
        return new m(this);
    }

    public m a(float f, float f2) {
        this.b = f;
        this.c = f2;
        return this;
    }

    public m b(m vector2) {
        this.b = vector2.b;
        this.c = vector2.c;
        return this;
    }

    /**
     * Subtracts in place and returns this for chaining, so the receiver itself changes.
     */
    public m c(m vector2) {
        this.b -= vector2.b;
        this.c -= vector2.c;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals an m.
        if (obj == null || m.class != obj.getClass()) {
            return false;
        }
        m vector2 = (m) obj;
        if (NumberUtils.floatToIntBits(this.b) != NumberUtils.floatToIntBits(vector2.b)) {
            return false;
        }
        return NumberUtils.floatToIntBits(this.c) == NumberUtils.floatToIntBits(vector2.c);
    }

    @Override
    public int hashCode() {
        // Built from the same floatToIntBits values that equals compares, so equal vectors hash alike.
        return ((NumberUtils.floatToIntBits(this.b) + 31) * 31) + NumberUtils.floatToIntBits(this.c);
    }

    @Override
    public String toString() {
        return "(" + this.b + "," + this.c + ")";
    }
}
