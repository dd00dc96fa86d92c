/*
 * Edits one business-info field and returns its saved value. createPresenter turns the intent
 * extras into the presenter's parameters, and onCreate sets up the text field from what the
 * presenter reports: title, length limit, prefilled text and, for the mail-order field only, a
 * seller-type row that decides whether the text field is shown. The text watcher and the menu
 * callbacks share hasInput and saveMenuItem, so the save item is enabled only while there is
 * something to save. Save passes the text to the presenter, and its later call to showSavedValue
 * ends the screen.
 */
package com.kakao.story.ui.setting.bizinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.common.MVPActivity;

import app.bizinfo.BizInfoSettingParams;
import app.click.DispatchClickListener;
import app.tasks.SwitchRunnable;
import app.ui.binding.ActivityBizInfoInputBinding;

/**
 * Edits one business-info field. BizInfoSettingActivity starts it with the field's label resource
 * ("type"), its current value ("value") and seller type ("seller_type"), and gets the saved value
 * back under the same keys once the server has accepted it.
 */
public final class BizInfoInputActivity extends MVPActivity<BizInfoView.BizInfoPresenterContract> implements BizInfoView {
    public static final int NO_VALUE = 0;

    public ActivityBizInfoInputBinding binding;
    public MenuItem saveMenuItem;
    /**
     * True while the field has text, or set directly for the report-exempt seller type, which has
     * nothing to type; onPrepareOptionsMenu copies it into the save item's enabled state.
     */
    public boolean hasInput;

    @Override
    public BizInfoView.BizInfoPresenterContract createPresenter() {
        Intent intent = getIntent();
        // The label resource id stands in for the field type, so each BizInfoMenuType is matched
        // by its getMenuStringResId.
        int labelResId = intent.getIntExtra("type", -1);
        // The label resource names the field; UNKNOWN when no type carries it.
        BizInfoMenuType menuType = BizInfoMenuType.UNKNOWN;
        for (BizInfoMenuType type : BizInfoMenuType.values()) {
            if (type.getMenuStringResId() == labelResId) {
                menuType = type;
                break;
            }
        }
        String value = intent.getStringExtra("value");
        int sellerType = intent.getIntExtra("seller_type", BizInfoMenuType.SELLER_TYPE_BEFORE_SELECT);
        // A missing "value" becomes an empty string, so the presenter never gets null as the
        // current value.
        return new BizInfoPresenter(this, new BizInfoSettingParams(sellerType, menuType, value == null ? "" : value));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBizInfoInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BizInfoView.BizInfoPresenterContract presenter = getViewListener();
        BizInfoMenuType menuType = presenter.getMenuType();
        if (menuType != BizInfoMenuType.UNKNOWN) {
            setTitle(menuType.getMenuStringResId());
        }

        // A zero max length means the field has no limit.
        int maxLength = presenter.getMaxLength();
        if (maxLength > 0) {
            binding.inputLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String reportNumber = presenter.getReportNumber();
        binding.inputLayout.setText(reportNumber);
        // The cursor goes to the end of the prefilled text; a null number skips this, since its
        // length cannot be read.
        if (reportNumber != null) {
            binding.inputLayout.editText.setSelection(reportNumber.length());
        }
        // The watcher is added after setText, so prefilled text alone leaves hasInput false and
        // save disabled until the user edits the field.
        binding.inputLayout.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hasInput = s.length() > 0;
                // Before the menu exists there is no item to update; once it does,
                // invalidateOptionsMenu reruns onPrepareOptionsMenu with the new hasInput.
                if (saveMenuItem != null) {
                    invalidateOptionsMenu();
                }
            }
        });

        // Only the mail-order field asks for a seller type first; its choice decides whether a
        // report number is typed.
        if (menuType == BizInfoMenuType.MAIL_ORDER_NUMBER) {
            binding.sellerType.setVisibility(View.VISIBLE);
            binding.sellerType.setOnClickListener(new DispatchClickListener(6, this));
            int sellerType = presenter.getSellerType();
            if (sellerType == BizInfoMenuType.SELLER_TYPE_REPORT_NONE) {
                showReportExemptionType();
                // The text field is hidden for this type, so no text change will ever set
                // hasInput; it is set here so save is enabled at once.
                hasInput = true;
            } else if (sellerType == BizInfoMenuType.SELLER_TYPE_MAIL_ORDER) {
                showMailOrderType();
            } else {
                // Any other seller type, such as one not chosen yet, hides the text field until a
                // type is picked.
                binding.inputLayout.setVisibility(View.GONE);
            }
        }
        // Focus and the keyboard are given only to a field that stayed visible after the
        // seller-type branch.
        if (binding.inputLayout.getVisibility() == View.VISIBLE) {
            binding.inputLayout.editText.requestFocus();
            // Any type past the listed ones opens the keyboard on this activity's field.
            binding.inputLayout.post(new SwitchRunnable(29, this));
        }
    }

    public final void showReportExemptionType() {
        binding.sellerType.setText(R.string.biz_info_sales_type_report_exemption_type);
        binding.inputLayout.setVisibility(View.GONE);
    }

    public final void showMailOrderType() {
        binding.sellerType.setText(R.string.biz_info_sales_type_mail_order_type);
        binding.inputLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_info_input_menu, menu);
        // Kept so the text watcher and onPrepareOptionsMenu can reach the item; it stays null
        // until this runs.
        saveMenuItem = menu.findItem(R.id.action_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(hasInput);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Only the text is passed; the presenter answers through showSavedValue.
            getViewListener().saveInput(binding.inputLayout.getText());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * bizInfoType is not used; the presenter's current seller type is returned with the value, so
     * a report-exempt choice is passed back too.
     */
    @Override
    public void showSavedValue(BizInfoMenuType bizInfoType, String value) {
        Intent data = new Intent();
        data.putExtra("value", value);
        data.putExtra("seller_type", getViewListener().getSellerType());
        setResult(RESULT_OK, data);
        finish();
    }
}
