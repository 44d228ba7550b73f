package com.sytavel.obmeza.ui;

/**
 * ADD_NEW is for a new card. The other two each edit the single field named in their comments.
 */
public enum CardFormMode {
  ADD_NEW,
  EDIT_CARD_NUMBER, // CardNumber mode
  EDIT_EXPIRED_DATE // Exp mode
}
