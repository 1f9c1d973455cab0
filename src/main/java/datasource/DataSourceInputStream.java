/*
 * Has no members; instances carry no state.
 */
package datasource;

public class DataSourceInputStream {
}
