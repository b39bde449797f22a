/*
 * Empty model type in the json package, with no fields or methods.
 */
package sylarix.edupadhai.json;

public class ProfileDetail {
}
