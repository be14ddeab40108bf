/*
 * Adapter that extracts colour strings and a name from a label of any type T.
 */
package cn.dallafen.user.weidgt;

public interface ILabelInfo<T> {
    String getBackgroundColor(T label);
    String getTextColor(T label);
    String getStrokeColor(T label);
    String getLabelName(T label);
}
