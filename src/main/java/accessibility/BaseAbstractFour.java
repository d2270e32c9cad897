/*
 * Empty abstract class that only extends ViewUtil and adds no members.
 */
package accessibility;

import util.ViewUtil;

public abstract class BaseAbstractFour extends ViewUtil {

}
