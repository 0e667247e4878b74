/*
 * Full-screen activity that shows one content page. It reads the "id" extra, asks HomeViewModel
 * for that page's response and observes the result, filling the title and an HTML-rendered body
 * from the first page. The back image opens MainActivity.
 */
package com.calderel.voltemart.ui

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.calderel.voltemart.Model.PagesResponse
import com.calderel.voltemart.R
import com.calderel.voltemart.ui.home.HomeViewModel

class PagesActivity : AppCompatActivity(), View.OnClickListener {

    var back_img: ImageView? = null
    var title : TextView? = null
    var id : String? = null
    var homeViewModel: HomeViewModel? = null
    var text : TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before setContentView, so the layout is drawn without the
        // status bar from the start.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pages)
        // Must run before the observer is registered, because homeViewModel, text and title are
        // used through !! and would throw if still null.
        init()
        // Null if the launching Intent carried no "id" extra; it is passed on as is.
        id = intent.getStringExtra("id")
        // The observer is tied to this activity's lifecycle and expects at least one entry in
        // pages, reading only index 0.
        homeViewModel!!.pagesresponse(id).observe(this, Observer<PagesResponse> { response ->
            text!!.text = Html.fromHtml(response.data.pages[0].pagedetails)
            title!!.text = response.data.pages[0].pagetitle
        })
    }

    fun init(){
        back_img = findViewById<ImageView>(R.id.img_back_profile)
        back_img!!.setOnClickListener(this)
        title = findViewById<TextView>(R.id.title)
        // The ViewModel is scoped to this activity and survives configuration changes such as
        // rotation.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        text = findViewById<TextView>(R.id.text)
    }

    override fun onClick(view: View) {

        // Only the back image is handled; it starts MainActivity without finishing this activity.
        if(view == back_img){
            startActivity(Intent(this,MainActivity::class.java))
        }
    }
}
