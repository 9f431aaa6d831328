/*
 * Declares a single-method callback, OnYes, that receives one string option.
 */
package zenratra.com.fileview.contract;

public interface IDialogConfirm 
{	
	public void OnYes(String opt);
}
