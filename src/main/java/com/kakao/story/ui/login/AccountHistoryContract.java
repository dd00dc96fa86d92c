/*
 * Declares the contract for the account-history login screen: view callbacks for account
 * selection, loading, empty and error states, and presenter actions for email selection, deletion,
 * startup and other-login.
 */
package com.kakao.story.ui.login;

import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

public interface AccountHistoryContract extends RecyclerViewContract {
    void onAccountSelected(int position, String accountId);

    void hideLoading();

    void showEmptyHistory();

    void showError(String message);

    interface Presenter extends RecyclerViewContract.RecyclerPresenterContract {
        void onEmailSelected(String email);

        void onItemClick(int position, String accountId);

        void init();

        void onDeleteEmail(String email);

        void onOtherLoginClick();
    }
}
