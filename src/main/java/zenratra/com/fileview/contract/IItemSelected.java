/*
 * Lets FileAdapter ask its host which path is selected, so it can highlight that row.
 */
package zenratra.com.fileview.contract;

public interface IItemSelected 
{
		public String getIdSelected();
}
