/*
 * Shows the activity_complete screen with a bottom navigation bar whose first menu item is marked
 * checked. onCreate inflates the layout, passes the bar to
 * BottomNavigationViewHelper.disableShiftMode, checks item 0 and installs a listener that maps
 * four menu ids to activities: ic_search to MainActivity, ic_share to ConstructionActivity2,
 * ic_refer to ReferralActivity and ic_account to ConstructionActivity. Each selection starts the
 * target with an intent built from the application context and carries no extras.
 */
package com.example.danielchen.linkmedicineapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class CompleteActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);

        // Hook up Bottom Navigation Bar
        BottomNavigationView navBar = (BottomNavigationView)findViewById(R.id.bottom_nav_bar);
        BottomNavigationViewHelper.disableShiftMode(navBar);
        Menu menu = navBar.getMenu();
        // The item is picked by position, so reordering the menu resource changes which icon
        // appears active on this screen.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);
        navBar.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        switch(item.getItemId()){
                            case R.id.ic_search:
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.ic_share:
                                Intent intent2 = new Intent(getApplicationContext(), ConstructionActivity2.class);
                                startActivity(intent2);
                               break;
                            case R.id.ic_refer:
                                Intent intent3 = new Intent(getApplicationContext(), ReferralActivity.class);
                                startActivity(intent3);
                                break;
                            case R.id.ic_account:
                                Intent intent4 = new Intent(getApplicationContext(), ConstructionActivity.class);
                                startActivity(intent4);
                               break;
                        }
                        // Returning false tells BottomNavigationView not to mark the tapped item
                        // as selected, so the highlight set above stays on item 0 while the new
                        // activity opens.
                        return false;
                    }
                }
        );
    }
}
