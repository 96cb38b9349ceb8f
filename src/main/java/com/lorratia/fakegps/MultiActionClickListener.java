/*
 * Sends a click to one of five MainActivity handlers, holding the views each one needs. The
 * six-argument constructor stores four buttons and a code from 0 to 3 that picks the walk, cycle,
 * car or jet speed handler. The five-argument constructor fixes code 4, which saves an edited
 * favorite using two text inputs, the favorite itself and its bottom sheet.
 */
package com.lorratia.fakegps;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

public final class MultiActionClickListener implements View.OnClickListener {
    public final TextView firstView;
    public final MainActivity activity;
    public final TextView secondView;
    public final int action;
    /**
     * Typed as Object and KeyEvent.Callback so the same fields can hold either Buttons or the
     * favorite and dialog; onClick casts them back by action.
     */
    public final Object thirdView;
    public final KeyEvent.Callback fourthView;

    public MultiActionClickListener(TextInputEditText nameInput, MainActivity mainActivity, TextInputEditText coordInput, FavoriteLocation favoriteLocation, BottomSheetDialog dialogView) {
        // Fixed at 4 so that onClick reaches the default save branch.
        this.action = 4;
        this.firstView = nameInput;
        this.activity = mainActivity;
        this.secondView = coordInput;
        this.thirdView = favoriteLocation;
        this.fourthView = dialogView;
    }

    public MultiActionClickListener(MainActivity activity, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, int i) {
        this.action = i;
        this.activity = activity;
        this.firstView = firstButton;
        this.secondView = secondButton;
        this.thirdView = thirdButton;
        this.fourthView = fourthButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Each speed handler gets all four buttons in constructor order plus the clicked
                // view.
                MainActivity.onWalkSpeedClicked(activity, (Button) firstView, (Button) secondView, (Button) thirdView, (Button) fourthView, view);
                return;
            case 1:
                MainActivity.onCycleSpeedClicked(activity, (Button) firstView, (Button) secondView, (Button) thirdView, (Button) fourthView, view);
                return;
            case 2:
                MainActivity.onCarSpeedClicked(activity, (Button) firstView, (Button) secondView, (Button) thirdView, (Button) fourthView, view);
                return;
            case 3:
                MainActivity.onJetSpeedClicked(activity, (Button) firstView, (Button) secondView, (Button) thirdView, (Button) fourthView, view);
                return;
            // Any code outside 0 to 3 reaches this branch. Its casts need the objects that the
            // favorite constructor stores.
            default:
                MainActivity.onEditFavoriteSaveClicked((TextInputEditText) firstView, activity, (TextInputEditText) secondView, (FavoriteLocation) thirdView, (BottomSheetDialog) fourthView, view);
                return;
        }
    }
}
