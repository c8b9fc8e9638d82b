/*
 * A setting row that shows an integer value with minus and plus buttons, plus an optional tap
 * handler on the value itself. The buttons step value by one within minValue and maxValue, refresh
 * the text and run onChange. setValue and setRange change value from code, and run onChange only
 * once a view exists.
 */
package app.dialog;

import common.AppContext;
import com.galnono.android.game.minesweeper.R;
import theme.LayoutInflaterUtils;
import util.ResUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ValueSettingItem extends SettingItem {
    public int value;
    public int minValue;
    public int maxValue;
    public Runnable onChange;
    public TextView valueText;

    public OnValueClickListener valueListener;

    public ValueSettingItem(String nameText) {
        super(nameText);
    }


    @Override
    public View createView(Context context, ViewGroup parent) {

        View rootView = LayoutInflaterUtils.from(AppContext.context).inflate(R.layout.lib_setting_item_value, parent, false);

        TextView tv = rootView.findViewById(R.id.tv_name);
        tv.setText(name);
        // There is no else branch here, so with nameColor 0 the name keeps the layout's color,
        // unlike the other rows.
        if (nameColor != 0)
            tv.setTextColor(nameColor);

        valueText = rootView.findViewById(R.id.tv_value);
        // Starts with the title color, which nameColor replaces just below when it is set.
        valueText.setTextColor(ResUtils.getColor(AppContext.resources.titleTextColor));
        valueText.setText("" + value);
        if (valueListener != null)
            valueText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    valueListener.onValueClick(ValueSettingItem.this, v);
                }
            });
        if (nameColor != 0)
            valueText.setTextColor(nameColor);


        TextView subButton = rootView.findViewById(R.id.tv_button_sub);
        subButton.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));
        TextView addButton = rootView.findViewById(R.id.tv_button_add);
        addButton.setTextColor(ResUtils.getColor(AppContext.resources.subTextColor));
        subButton.setBackground(ResUtils.getDrawable(AppContext.resources.buttonBackgroundRes));
        addButton.setBackground(ResUtils.getDrawable(AppContext.resources.buttonBackgroundRes));

        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is strict, so nothing happens at value == minValue. For example,
                // with min 1 and value 2, one tap gives 1 and a second tap is ignored.
                if (minValue < value) {
                    value--;
                    valueText.setText("" + value);
                    if (onChange != null)
                        onChange.run();
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is strict here too. For example, with max 10 and value 9, one tap
                // gives 10 and a further tap is ignored.
                if (maxValue > value) {
                    value++;
                    valueText.setText("" + value);
                    if (onChange != null)
                        onChange.run();
                }
            }
        });

        return rootView;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only an out-of-range value is moved, to the nearest bound. For example, value 12 with range
     * 0..10 becomes 10 through setValue.
     */
    public void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        if (value < min)
            setValue(min);
        else if (value > max)
            setValue(max);
    }

    /**
     * Receives the item itself and the tapped value view.
     */
    public interface OnValueClickListener {
        void onValueClick(ValueSettingItem valueSettingItem, View v);
    }

    public void setValueListener(OnValueClickListener listener) {
        this.valueListener = listener;
    }

    /**
     * Stores newValue as given, without checking it against the range. Before createView it only
     * updates the field, and onChange is not run.
     */
    public void setValue(int newValue) {
        value = newValue;
        if (valueText != null) {
            valueText.setText("" + value);
            if (onChange != null)
                onChange.run();
        }
    }

    public void setOnChangeListener(Runnable onChange) {
        this.onChange = onChange;
    }
}
