/*
 * Shows the fixed activity_pat_switch layout and adds no listeners, data or state of its own.
 */
package com.sytavel.obmeza.ui.demo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sytavel.obmeza.R

class PatSwitchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pat_switch)
    }
}
