/*
 * Runs the diagnosis screen against a local API server and a connected test toy, then sends
 * feedback from the submit screen. The server records each report as a map of fields. The test
 * reads the last report once the submit screen is finishing, then stops the server.
 */
package com.garnetec.base_library.diagnosis;

import static com.garnetec.base_library.login.AccountTestTools.startServer;
import static com.garnetec.base_library.login.AccountTestTools.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetec.base_library.R;
import com.garnetec.server.ApiServer;
import com.garnetec.toy.Toy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisActivityTest {

    @Test
    public void diagnosisShowsTheToyAndSendsFeedback() {
        ApiServer api = startServer();
        Toy toy = Toy.install(26).connect();
        DiagnosisActivity activity = Robolectric.buildActivity(DiagnosisActivity.class).setup().get();
        // The fourth child of the diagnosis layout is the toy row, which reads the toy label, a
        // colon and the ok text while the toy is connected.
        TextView toyRow = (TextView) ((LinearLayout) activity.findViewById(R.id.diagnosis_layout)).getChildAt(3);
        assertEquals(activity.getString(R.string.acc_diag_toy) + ": " + activity.getString(R.string.acc_diag_ok), toyRow.getText().toString());

        activity.findViewById(R.id.diagnosis_feedback_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The submit screen is built from the intent the feedback button started.
        DiagnosisSubmitActivity submit = Robolectric.buildActivity(DiagnosisSubmitActivity.class, intent).setup().get();
        ((EditText) submit.findViewById(R.id.feedback_content_edit)).setText("It stops after a minute");
        submit.findViewById(R.id.feedback_submit_btn).performClick();
        // Waits for the submit screen to start finishing before the recorded report is read.
        waitFor(submit::isFinishing);
        Map<String, String> report = api.reports.get(api.reports.size() - 1);
        assertEquals("feedback", report.get("kind"));
        assertEquals("It stops after a minute", report.get("content"));
        // The report names the connected toy as its device.
        assertEquals(toy.name, report.get("device"));
        api.stop();
    }
}
