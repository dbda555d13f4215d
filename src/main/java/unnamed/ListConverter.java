/*
 * Declares one serializable operation that reads a list of the given element class from a payload.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public interface ListConverter extends Serializable {

  ArrayList readList(JobPayload in, Class elementClass);
}
