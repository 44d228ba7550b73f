// Stand-in for Salesforce chat UI's R (com.salesforce.android.chat.ui, not served here): like the
// libraries' generated R classes, the app's R under the library's package; the chat UI's resources
// are in src/main/res (*_stubs.xml, chat_* files).
package com.salesforce.android.chat.ui;

public final class R {
    public static final class color extends com.sytavel.obmeza.R.color {
    }

    public static final class drawable extends com.sytavel.obmeza.R.drawable {
    }

    public static final class id extends com.sytavel.obmeza.R.id {
    }

    public static final class layout extends com.sytavel.obmeza.R.layout {
    }

    public static final class string extends com.sytavel.obmeza.R.string {
    }

    public static final class style extends com.sytavel.obmeza.R.style {
    }
}
