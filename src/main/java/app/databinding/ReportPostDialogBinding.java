/*
 * Inflates layout layout_report_post_dialog with no parent, checks six required views in order,
 * and returns a binding whose only field is the ConstraintLayout root. The checks form a nested
 * if/else chain: a null lookup stores its id and skips the rest. The method therefore either
 * returns the binding or throws NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.dratevan.R;

public final class ReportPostDialogBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ReportPostDialogBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull MaterialButton btnSubmit, @NonNull EditText edtPostReportReason,
        @NonNull ImageView ivClose, @NonNull TextView tvPostReason,
        @NonNull TextView tvPostReasonTitle, @NonNull TextView tvUniqueError) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * There is no parent or attach flag; the caller must add getRoot to whatever container shows
     * it.
     */
    public static ReportPostDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes have no parent to build LayoutParams
        // from, so they are not applied at inflation.
        View view = inflater.inflate(R.layout.layout_report_post_dialog, null, false);
        int id;

        MaterialButton btnSubmit = view.findViewById(R.id.btnSubmit);
        if (btnSubmit == null) {
            id = R.id.btnSubmit;
        } else {
            EditText edtPostReportReason = view.findViewById(R.id.edtPostReportReason);
            if (edtPostReportReason == null) {
                id = R.id.edtPostReportReason;
            } else {
                ImageView ivClose = view.findViewById(R.id.ivClose);
                if (ivClose == null) {
                    id = R.id.ivClose;
                } else {
                    TextView tvPostReason = view.findViewById(R.id.tvPostReason);
                    if (tvPostReason == null) {
                        id = R.id.tvPostReason;
                    } else {
                        TextView tvPostReasonTitle = view.findViewById(R.id.tvPostReasonTitle);
                        if (tvPostReasonTitle == null) {
                            id = R.id.tvPostReasonTitle;
                        } else {
                            TextView tvUniqueError = view.findViewById(R.id.tvUniqueError);
                            if (tvUniqueError == null) {
                                id = R.id.tvUniqueError;
                            } else {
                                // The root cast happens only after all six lookups succeed.
                                return new ReportPostDialogBinding((ConstraintLayout) view, btnSubmit,
                                    edtPostReportReason, ivClose, tvPostReason, tvPostReasonTitle,
                                    tvUniqueError);
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout lacking tvPostReason but having every earlier view sets id to
        // tvPostReason, and the message names that resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
