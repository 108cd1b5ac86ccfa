// Stand-in for UMP's form error: no consent form exists, so none is raised.
package com.google.android.ump;

public class FormError {
}
