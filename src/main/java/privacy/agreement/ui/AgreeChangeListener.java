/*
 * Callback that receives an agreement type string and its new checked state.
 */
package privacy.agreement.ui;

/**
 * 选择按钮状态监听
 */

public interface AgreeChangeListener {
    void onAgreementToggled(String type, boolean isChecked);
}
