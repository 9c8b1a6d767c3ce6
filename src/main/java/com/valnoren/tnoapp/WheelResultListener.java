/*
 * Receives the wheel's stop and compares the landed value with the player's pick. It opens a
 * non-cancelable result dialog: a win with a CollectWinClickListener for that amount, a loss with
 * a CollectLossClickListener. It also starts the lockout when no spins are left. At the end it
 * clears every toggle, so the next spin needs a new pick.
 */
package com.valnoren.tnoapp;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.mirinix.realcashplaygames.LoginActivity.BoolPrefs;
import com.nex3z.togglebuttongroup.button.CircularToggle;

public class WheelResultListener implements SpinningWheelView.OnRotationListener {
        /**
         * Activity whose views, pick, ads and timer this listener and its click listeners read and
         * change.
         */
        public final LuckySpin spin;

        public WheelResultListener(LuckySpin spin) {
            this.spin = spin;
        }

        @Override
        public void onRotation() {
        }

        @Override
        public void onStopRotation(Object o) {

            // At zero spins the countdown starts from the current millisLeft and the lockout flag
            // is set, so the spin button shows the countdown dialog next time.
            if (spin.spinsLeft == 0) {
                spin.startTimer();
                BoolPrefs.putBoolean(spin.getApplicationContext(), "lucky_timer", true);
            }

            // The stop value is parsed as an int and must equal the pick exactly. E.g. landing on
            // "50" with 50 picked is a win, and any other value is a loss. A non-numeric item
            // throws here, and then no dialog opens and the toggles stay set.
            int wonCoin = Integer.parseInt(String.valueOf(o));
            if (spin.selectedChoice == wonCoin) {
                Dialog dialog = new Dialog(spin);
                dialog.setContentView(R.layout.collect_coin_item);

                Button Collect = dialog.findViewById(R.id.CollectCoidBuutoon);
                TextView getResultText = dialog.findViewById(R.id.winTextView);

                ImageView wonAnimation = dialog.findViewById(R.id.wonLottieAnimation);
                ImageView lossAnimation = dialog.findViewById(R.id.lossLottieAnimation);

                // Both animations sit in the same layout; a win shows the won one and hides the
                // loss one.
                if (wonAnimation.getVisibility() == View.GONE) {
                    wonAnimation.setVisibility(View.VISIBLE);
                    lossAnimation.setVisibility(View.GONE);
                }

                dialog.show();
                // Touching outside or pressing back cannot close the dialog, so the player must
                // press its button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                Collect.setText("Collect");
                try {
                    dialog.show();
                } catch (Exception ignored) {
                }

                // The text names the amount that CollectWinClickListener will credit.
                getResultText.setText("You are Lucky Winer & Win " + wonCoin + " Coin");

                // The button receives the amount to credit and the dialog it must close.
                Collect.setOnClickListener(new CollectWinClickListener(this, wonCoin, dialog));
            } else {
                Dialog dialog = new Dialog(spin);
                dialog.setContentView(R.layout.collect_coin_item);

                Button Collect = dialog.findViewById(R.id.CollectCoidBuutoon);
                TextView getResultText = dialog.findViewById(R.id.winTextView);

                ImageView wonAnimation = dialog.findViewById(R.id.wonLottieAnimation);
                ImageView lossAnimation = dialog.findViewById(R.id.lossLottieAnimation);

                // The mirror of the win case: the loss animation is shown and the won one hidden.
                if (lossAnimation.getVisibility() == View.GONE) {
                    wonAnimation.setVisibility(View.GONE);
                    lossAnimation.setVisibility(View.VISIBLE);
                }
                try {
                    dialog.show();
                } catch (Exception ignored) {
                }

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                Collect.setText("Try Again");

                try {
                    dialog.show();
                } catch (Exception ignored) {
                }

                // A loss credits nothing; its button only reopens the spin button and closes the
                // dialog.
                getResultText.setText(" Sorry Value Is Not Match");

                Collect.setOnClickListener(new CollectLossClickListener(this, dialog));

            }
            // All five toggles are unchecked and the pick is reset to 0, so the spin button
            // refuses the next spin until a new number is chosen.
            CircularToggle choice1Toggle = spin.findViewById(R.id.choice_1);
            CircularToggle choiceAToggle = spin.findViewById(R.id.choice_a);
            CircularToggle choiceBToggle = spin.findViewById(R.id.choice_b);
            CircularToggle choiceCToggle = spin.findViewById(R.id.choice_c);
            CircularToggle choiceDToggle = spin.findViewById(R.id.choice_d);

            choice1Toggle.setChecked(false);
            choiceAToggle.setChecked(false);
            choiceBToggle.setChecked(false);
            choiceCToggle.setChecked(false);
            choiceDToggle.setChecked(false);
            spin.selectedChoice = 0;
        }
    }
