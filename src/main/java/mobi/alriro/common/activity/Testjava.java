/*
 * Builds several frame entries, each with margins, width, height, position and image path, then
 * serializes the ones added to the list as a JSON array with Gson and prints it to standard output
 * without a trailing newline.
 */
package mobi.alriro.common.activity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.common.widget.frame.Frambean;

public class Testjava {
	
	public static void main(String[] args) {
		Gson gson = new Gson();
		List<Frambean> list = new ArrayList<Frambean>();
		Frambean f1 = new Frambean();
		f1.setMarginleft(0);
		f1.setMargintop(0);
		f1.setW(48);
		f1.setH(116);
		f1.setPostion(1);
		f1.setPath("framer/62/1.png");
		
		Frambean f2 = new Frambean();
		f2.setMarginleft(0);
		f2.setMargintop(0);
		f2.setW(150);
		f2.setH(152);
		f2.setPostion(2);
		f2.setPath("framer/63/2.png");
		// List order sets the order of the JSON array, so this entry comes out first, followed by
		// the next one added.
		list.add(f2);
		
		Frambean f3 = new Frambean();
		f3.setMarginleft(4);
		f3.setMargintop(0);
		f3.setW(167);
		f3.setH(181);
		f3.setPostion(4);
		f3.setPath("framer/63/1.png");
		list.add(f3);


		Frambean f5 = new Frambean();
		f5.setMarginleft(0);
		f5.setMargintop(0);
		f5.setW(150);
		f5.setH(108);
		f5.setPostion(3);
		f5.setPath("framer/62/4.png");
		
		// By default, Gson reads each bean's fields by reflection, so the JSON keys follow
		// Frambean's field names.
		String s = gson.toJson(list);
		System.out.print(s);

	}

}
