package com.cybelio.android.model.event;

import com.talverio.android.user.event.Event;

/**
 * 作用描述：组织切换
 */

public class OrgChangeEvent extends Event {
}
