package com.vallemex.cardmaker.activity;

/**
 * Only its simple name is used, as a tag in Mothersday, NewYearCard and ValentineCards.
 */
public class CardPopup {
}
