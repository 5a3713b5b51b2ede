package com.quarera.moneyframe;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/** Finds a screen's buttons by the word they carry, as a user does. */
class Screens {

	static Button button(View root, String word) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button && ((Button) view).getText().toString().equals(word))
				return (Button) view;
		}
		throw new AssertionError("no button " + word);
	}
}
