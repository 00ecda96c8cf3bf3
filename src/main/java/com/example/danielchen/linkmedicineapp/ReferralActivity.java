package com.example.danielchen.linkmedicineapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Screen with the bottom navigation bar where the second menu item is shown as selected.
 */
public class ReferralActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);

        // Hook up Bottom Navigation Bar
        BottomNavigationView navBar = (BottomNavigationView)findViewById(R.id.bottom_nav_bar);
        // Turns off shifting, so every label shows, not only the checked one.
        BottomNavigationViewHelper.disableShiftMode(navBar);
        Menu menu = navBar.getMenu();
        // Index 1 is the highlighted tab; it must stay within the menu's item count or getItem
        // throws.
        MenuItem menuItem = menu.getItem(1);
        menuItem.setChecked(true);
        navBar.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // An id not listed here starts nothing.
                        switch(item.getItemId()){
                            case R.id.ic_search:
                                // None of these cases finishes this activity, so it stays below
                                // the screen it starts.
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                break;
                            // Share opens ConstructionActivity2 and Account opens
                            // ConstructionActivity; the class numbers don't follow the menu order.
                            case R.id.ic_share:
                                Intent intent2 = new Intent(getApplicationContext(), ConstructionActivity2.class);
                                startActivity(intent2);
                                break;
                            // Tapping this tab starts another copy of this same activity on top of
                            // the current one.
                            case R.id.ic_refer:
                                Intent intent3 = new Intent(getApplicationContext(), ReferralActivity.class);
                                startActivity(intent3);
                                break;
                            case R.id.ic_account:
                                Intent intent4 = new Intent(getApplicationContext(), ConstructionActivity.class);
                                startActivity(intent4);
                                break;
                        }
                        // Returning false keeps the bar's highlight on item 1 instead of the
                        // tapped item.
                        return false;
                    }
                }
        );
    }
}
