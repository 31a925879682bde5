/*
 * Search input bar made of an edit field, a search button and a clear icon. The constructor
 * inflates the layout, applies an optional hint from XML and then wires the listeners through
 * bindListeners. A search starts from either the keyboard action or the search button, and both
 * end in performSearch. That method drops focus, hides the soft keyboard and notifies the
 * OnSearchListener. The clear icon empties the field and calls onClear. Focus shows or hides the
 * search button, and a text watcher toggles the clear icon.
 */
package com.valdetix.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdetix.app.R;
import com.valdetix.mcd.util.more.StringUtil;

public class SearchBar extends ConstraintLayout implements View.OnClickListener {

    public EditText searchEdit;

    public TextView searchButton;

    public ImageView clearButton;

    public OnSearchListener listener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_search_bar, this);
        searchEdit = findViewById(R.id.et_search_content);
        searchButton = findViewById(R.id.tv_search_btn);
        clearButton = findViewById(R.id.iv_search_clear);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchBar, defStyleAttr, 0);
            // Index 0 of the SearchBar styleable is the hint. A missing value yields null, which
            // bindListeners then replaces with the default hint.
            searchEdit.setHint(ta.getString(0));
            ta.recycle();
        }

        bindListeners();
    }

    public String getSearchValue() {
        // Leading and trailing whitespace are removed, so input made only of spaces returns an
        // empty string.
        return searchEdit.getText().toString().trim();
    }

    public final void bindListeners() {
        // This check runs after the XML hint is applied, so the default only fills in when no hint
        // attribute was given.
        if (searchEdit.getHint() == null) {
            searchEdit.setHint("搜索");
        }
        clearButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // 搜索键点击事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for soft-keyboard actions, while a hardware Enter key sends
                // both a down and an up event. Searching only on null or down gives one search per
                // key press. Returning true consumes every action, including the up event.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    triggerSearch(SearchBar.this);
                }
                return true;
            }
        });

        // EditText获得或失去焦点事件
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 显示或者隐藏搜索按钮
                searchButton.setVisibility(hasFocus ? VISIBLE : GONE);
            }
        });

        // 文字变化监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is decided by StringUtil.isNotNull on the trimmed text rather than
                // the raw text.
                clearButton.setVisibility(StringUtil.isNotNull(s.toString().trim()) ? VISIBLE : GONE);
            }
        });
    }

    public final void performSearch() {
        // Clearing focus first also hides the search button through the focus listener. Only then
        // is the keyboard dismissed and the listener notified.
        searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        // With no listener, a search only closes the keyboard. Callers read the query through
        // getSearchValue.
        if (listener != null) {
            listener.onSearch();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text fires the text watcher, which updates the clear icon. onClear
                // then runs with the field already empty.
                searchEdit.setText("");
                if (listener != null) {
                    listener.onClear();
                }
                break;
            case R.id.tv_search_btn:
                performSearch();
                break;
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {

        void onSearch();

        void onClear();

    }

    /**
     * Static bridge used by the editor action listener; it forwards to performSearch on the given
     * bar.
     */
    private static void triggerSearch(SearchBar searchBar) {
        searchBar.performSearch();
    }

}
