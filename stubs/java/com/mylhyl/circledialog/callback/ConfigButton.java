// Stand-in for CircleDialog's ConfigButton (com.mylhyl.circledialog), which no registry serves.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public abstract class ConfigButton {
    public abstract void onConfig(ButtonParams params);
}
