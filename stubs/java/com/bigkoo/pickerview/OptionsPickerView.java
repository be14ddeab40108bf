// Stand-in for Android-PickerView 3.x (not served by any registry): a bottom dialog of up to three
// linked option wheels (tags "options1".."options3"; the second lists the sub items of the first
// column's choice, the third those of the second); Submit reports the chosen indexes. Items show
// their toString().
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final int[] options = new int[3];
        private String submitText = "确定";
        private String cancelText = "取消";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            options[0] = option1;
            options[1] = option2;
            options[2] = option3;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitText);
        listener = builder.listener;
        System.arraycopy(builder.options, 0, selected, 0, 3);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            wheels[i] = addWheel("options" + (i + 1));
            wheels[i].setVisibility(View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selected[column] = newVal;
                    for (int j = column + 1; j < 3; j++) {
                        selected[j] = 0;
                    }
                    refresh();
                }
            });
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    private void refresh() {
        selected[0] = fill(wheels[0], items1, selected[0]);
        List<T> column2 = items2 == null ? null : at(items2, selected[0]);
        selected[1] = fill(wheels[1], column2, selected[1]);
        List<T> column3 = items3 == null ? null : at(at(items3, selected[0]), selected[1]);
        selected[2] = fill(wheels[2], column3, selected[2]);
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Shows the items on the wheel and returns the selection, kept within them. */
    private static int fill(NumberPicker wheel, List<?> items, int selection) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return 0;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        int value = Math.max(0, Math.min(selection, names.length - 1));
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(View.VISIBLE);
        return value;
    }

    @Override
    protected void onSubmit(View v) {
        for (int i = 0; i < 3; i++) {
            if (wheels[i].getVisibility() == View.VISIBLE) {
                selected[i] = wheels[i].getValue();
            }
        }
        refresh();
        listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
    }
}
