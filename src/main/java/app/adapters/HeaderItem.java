/*
 * A list entry holding a section title, with equality and hash based on that title alone.
 */
package app.adapters;

import util.arrays.Checks;
import app.data.support.DataClassSupport;


public final class HeaderItem extends ListItem {
   public final String title;

   public HeaderItem(String title) {
      this.title = title;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof HeaderItem)) {
         return false;
      } else if(!Checks.areEqual(this.title, ((HeaderItem)other).title)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return this.title.hashCode();
   }

   @Override
   public String toString() {
      // Produces text such as Header(title=Devices).
      return DataClassSupport.appendClosing(new StringBuilder("Header(title="), this.title, ")");
   }
}
