/*
 * Holds the State list under the key "states", nested in the reply's "data" object.
 */
package com.calderel.voltemart.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateData {

    @Expose
    @SerializedName("states")
    private List<State> states;

    public List<State> getStates() {
        return states;
    }
}
