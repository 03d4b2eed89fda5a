/*
 * Pairs a job name with an icon Drawable for display. The Context constructor loads the icon right
 * away from a resource id, while the no-argument constructor leaves both fields null for later
 * setters.
 */
package com.soltezo.ucheuxing.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class JobsBean {

    private String job;
    private Drawable icon;

    /**
     * Both fields stay null until the setters run.
     */
    public JobsBean() {}

    public JobsBean(Context cxt,String name, int id){
        setJob(name);
        // Loads the drawable at construction time; an id that is not a drawable resource makes
        // getDrawable throw Resources.NotFoundException.
        setIcon(cxt.getResources().getDrawable(id));
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

}
