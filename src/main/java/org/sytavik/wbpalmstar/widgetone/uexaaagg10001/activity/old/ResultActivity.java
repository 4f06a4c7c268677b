/*
 * Shows the images passed in the "images" intent extra two per row, inflating one image_show row
 * per pair into llImages and loading each image's compressed file with Glide. An odd last image
 * gets a row of its own with only the first slot filled.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ResultActivity extends Activity {
    ArrayList<TImage> images;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_layout);
        // The extra must hold a serializable list of TImage, because showImg reads it as soon as
        // the layout is set.
        images = (ArrayList<TImage>) getIntent().getSerializableExtra("images");
        showImg();
    }

    private void showImg() {
        LinearLayout layout = findViewById(R.id.llImages);
        int size = images.size();
        // The loop stops before size-1 so that i+1 is always in range. With 5 images it fills rows
        // (0,1) and (2,3), and index 4 is left for the block below.
        for (int i = 0; i < size-1 ; i+=2) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_show,null);
            ImageView imgShow1 = view.findViewById(R.id.imgShow1);
            ImageView imgShow2 = view.findViewById(R.id.imgShow2);
            Glide.with(this).load(new File(images.get(i).getCompressPath())).into(imgShow1);
            Glide.with(this).load(new File(images.get(i+1).getCompressPath())).into(imgShow2);
            layout.addView(view);
        }

        if(images.size()%2==1){
            View view = LayoutInflater.from(this).inflate(R.layout.image_show,null);
            ImageView imgShow1 = view.findViewById(R.id.imgShow1);
            Glide.with(this).load(new File(images.get(images.size()-1).getCompressPath())).into(imgShow1);
            layout.addView(view);
        }
    }
}
