package com.common.timeSlot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * A scrolling single-column picker over a list of texts (a NumberPicker showing the texts).
 * The listener hears selecting(index, text) on every change and endSelect(index, text) once the
 * wheel has come to rest on an item.
 */
public class WheelView extends NumberPicker {
    private ArrayList<String> data = new ArrayList<String>();
    private OnSelectListener onSelectListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectListener == null) {
                    return;
                }
                onSelectListener.selecting(newVal, getText(newVal));
                // A change made without a drag or fling (a tap, or a key) ends at once.
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    onSelectListener.endSelect(newVal, getText(newVal));
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE && onSelectListener != null) {
                    onSelectListener.endSelect(getValue(), getText(getValue()));
                }
            }
        });
    }

    /**
     * Replaces the items; the first one becomes selected.
     */
    public void setData(ArrayList<String> list) {
        data = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
        setDisplayedValues(null);
        setMinValue(0);
        setValue(0);
        if (data.isEmpty()) {
            setMaxValue(0);
            return;
        }
        setMaxValue(data.size() - 1);
        setDisplayedValues(data.toArray(new String[data.size()]));
        setWrapSelectorWheel(false);
    }

    /**
     * Selects the item at index, without calling the listener; out-of-range indexes are ignored.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            setValue(index);
        }
    }

    private String getText(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : "";
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
