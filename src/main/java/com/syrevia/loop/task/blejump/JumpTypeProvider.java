/*
 * Builds the list of rope modes for the chooser, making new beans from the current string
 * resources on each call.
 */
package com.syrevia.loop.task.blejump;

import android.content.Context;

import com.syrevia.loop.R;
import com.syrevia.loop.task.bean.JumpTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rope's modes in the order the mode chooser opens them (its positions 1 to 5): free count,
 * countdown, count target, free timing and timing without the rope.
 */
public class JumpTypeProvider {

    public static List<JumpTypeBean> getJumpTypes(Context context) {
        // Order matters here: index i is chooser position i + 1, so moving or inserting an entry
        // shifts which mode each position opens.
        List<JumpTypeBean> types = new ArrayList<>();
        types.add(new JumpTypeBean(context.getString(R.string.jump_name_count), context.getString(R.string.jump_type_count_description)));
        types.add(new JumpTypeBean(context.getString(R.string.jump_name_time), context.getString(R.string.jump_type_time_description)));
        types.add(new JumpTypeBean(context.getString(R.string.ble_jump_type_count), context.getString(R.string.jump_type_target_description)));
        types.add(new JumpTypeBean(context.getString(R.string.jump_name_time2_unarmed), context.getString(R.string.jump_type_free_description)));
        types.add(new JumpTypeBean(context.getString(R.string.jump_name_time_unarmed), context.getString(R.string.jump_type_unarmed_description)));
        return types;
    }
}
