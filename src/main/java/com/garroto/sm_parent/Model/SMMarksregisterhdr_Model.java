/*
 * Serializable type with no fields or methods, so each instance carries no data.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMMarksregisterhdr_Model implements Serializable {
}
