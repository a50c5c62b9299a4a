/*
 * Copies the contents of a SparseIntArray or SparseArray into a new instance, walking the indices
 * in key order. SparseArray values are shared as references, not copied.
 */
package sk.valvalin.mobile.android.slovris.utils;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class Lists {

    public static SparseIntArray cloneSparseIntArray(SparseIntArray a) {
        SparseIntArray b = new SparseIntArray();
        for (int i = 0; i < a.size(); i++) {
            b.put(a.keyAt(i), a.valueAt(i));
        }
        return b;
    }

    public static <E> SparseArray<E> cloneSparseArray(SparseArray<E> a) {
        SparseArray<E> b = new SparseArray<>();
        for (int i = 0; i < a.size(); i++) {
            b.put(a.keyAt(i), a.valueAt(i));
        }
        return b;
    }
}
