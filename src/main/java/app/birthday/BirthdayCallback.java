/*
 * Callback that receives a changed birthday value together with an integer type.
 */
package app.birthday;

import com.sytavel.obmeza.ui.account.bean.BirthdayBean;

public interface BirthdayCallback {
    void onBirthdayChanged(int type,BirthdayBean birthdayBean);
}
