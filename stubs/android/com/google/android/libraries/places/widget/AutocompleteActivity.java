// Stand-in for Google Places (com.google.android.libraries.places, not served): the place search
// screen. No place server is asked: the place is named with what the user typed.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.libraries.places.api.model.Place;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * One text field and a done button. Done hands back RESULT_OK with a Place named with the typed
 * text under {@link #EXTRA_PLACE}, holding only the fields asked for; done with no text, or back,
 * cancels. The place id is derived from the name, so one name always gives one id.
 */
public class AutocompleteActivity extends Activity {

    public static final String EXTRA_FIELDS = "places/fields";
    public static final String EXTRA_PLACE = "places/selected_place";

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setSingleLine(true);
        layout.addView(query);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(view -> finishWithPlace());
        layout.addView(done);
        setContentView(layout);
    }

    @SuppressWarnings("unchecked")
    private void finishWithPlace() {
        String name = query.getText().toString().trim();
        if (name.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Place.Field> fields = (List<Place.Field>) getIntent().getSerializableExtra(EXTRA_FIELDS);
        String id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        Place place = new Place(fields.contains(Place.Field.ID) ? id : null,
                fields.contains(Place.Field.NAME) ? name : null);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE, place));
        finish();
    }
}
