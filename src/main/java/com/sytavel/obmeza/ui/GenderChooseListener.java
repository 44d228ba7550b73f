/*
 * Forwards the label and value chosen in ChooseGenderDialog to UserProfileChangeAct.updateGender,
 * which saves the gender on the server.
 */
package com.sytavel.obmeza.ui;

import com.sytavel.obmeza.ui.account.view.ChooseGenderDialog;

class GenderChooseListener implements ChooseGenderDialog.OnGenderSelectedListener {
  final UserProfileChangeAct act;

  GenderChooseListener(UserProfileChangeAct act) {
    this.act = act;
  }


  @Override
  public void onGenderSelected(String label, int value) {
    act.updateGender(label, value);
  }
}
