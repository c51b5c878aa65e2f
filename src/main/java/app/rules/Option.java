/*
 * Immutable value holder for a token, a description and a parameterized flag. Its equals, hashCode
 * and toString all depend on those three fields, so two instances with the same field values
 * compare equal.
 */
package app.rules;

import androidx.datastore.preferences.protobuf.m_2;
import util.arrays.Checks;
import app.data.support.DataClassSupport;

public final class Option {
   public final String token;
   public final String description;
   public final boolean parameterized;

   public Option(String token, String description, boolean parameterized) {
      this.token = token;
      this.description = description;
      this.parameterized = parameterized;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Option)) {
         return false;
      } else {
         Option that = (Option)other;
         // Token and description are compared through Checks.areEqual, and the flag is compared
         // directly, in that order.
         if (!Checks.areEqual(this.token, that.token)) {
            return false;
         } else if (!Checks.areEqual(this.description, that.description)) {
            return false;
         } else {
            return this.parameterized == that.parameterized;
         }
      }
   }

   @Override
   public int hashCode() {
      // Calls token.hashCode() directly, so hashing needs a non-null token. The flag's hash is
      // added to the combined hash of token and description.
      return Boolean.hashCode(this.parameterized) + DataClassSupport.combineHash(this.token.hashCode() * 31, 31, this.description);
   }

   @Override
   public String toString() {
      String token = this.token;
      String description = this.description;
      boolean parameterized = this.parameterized;
      // The text is labelled BuiltInVariable rather than Option and lists token, description and
      // parameterized in field order. The builder is finished by m_2.v with the flag and the
      // closing parenthesis.
      StringBuilder builder = new StringBuilder("BuiltInVariable(token=");
      builder.append(token);
      builder.append(", description=");
      builder.append(description);
      builder.append(", parameterized=");
      return m_2.v(builder, parameterized, ")");
   }
}
