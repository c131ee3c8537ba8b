/*
 * Displays the activity_let_us_know_you layout when created and defines no other behavior of its
 * own.
 */
package sx.map.com.ui.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sx.map.com.R;

public class LetUsKnowYouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_let_us_know_you);
    }
}
