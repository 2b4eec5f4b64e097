/*
 * Login screen that reuses the shared login base and makes the title bar's right-hand view
 * visible.
 */
package com.eltalin.bdsh.postman.start;

import android.view.View;

public class LoginActivity extends LoginBaseActivity
{
    @Override
    protected void setView()
    {
        tv_main_right.setVisibility(View.VISIBLE);
    }

}
