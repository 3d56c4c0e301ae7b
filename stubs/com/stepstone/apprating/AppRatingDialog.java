package com.stepstone.apprating;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

/**
 * Small working replacement for the rating dialog library, which no registry here serves: an
 * AlertDialog with a five-star RatingBar, the label of the current stars and a
 * comment field, answering to the activity through {@link RatingDialogListener}.
 */
public class AppRatingDialog {
    private final AlertDialog dialog;

    private AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }

    /** Builds the dialog. */
    public static class Builder {
        private String positiveText;
        private String negativeText;
        private List<String> starLabels;
        private int stars;
        private String title;
        private String description;
        private String commentHint;

        public Builder setPositiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** A label per star count, one star first. */
        public Builder setNoteDescriptions(List<String> starLabels) {
            this.starLabels = starLabels;
            return this;
        }

        /** The stars set when the dialog opens. */
        public Builder setDefaultRating(int stars) {
            this.stars = stars;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setHint(String commentHint) {
            this.commentHint = commentHint;
            return this;
        }

        public <T extends Activity & RatingDialogListener> AppRatingDialog create(final T activity) {
            TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            final TextView label = new TextView(activity);
            RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> label.setText(labelFor((int) rating)));
            ratingBar.setRating(stars);
            label.setText(labelFor(stars));
            final EditText comment = new EditText(activity);
            comment.setHint(commentHint);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, 0);
            content.addView(descriptionView);
            content.addView(ratingBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.addView(label);
            content.addView(comment);

            // Only positive and negative buttons are set, though the library's builder can also
            // add a neutral button.
            return new AppRatingDialog(new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(content)
                    .setPositiveButton(positiveText, (d, which) ->
                            activity.onPositiveButtonClicked((int) ratingBar.getRating(), comment.getText().toString()))
                    .setNegativeButton(negativeText, (d, which) -> activity.onNegativeButtonClicked())
                    .create());
        }

        private String labelFor(int stars) {
            return stars >= 1 && stars <= starLabels.size() ? starLabels.get(stars - 1) : "";
        }
    }
}
