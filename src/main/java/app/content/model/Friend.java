/*
 * Contact holder with a name, a phone number and an invitation status that starts as "uninvited"
 * unless the three-argument constructor supplies one.
 */
package app.content.model;

public class Friend {
    public String  name, phoneNumber;
    public String status = "uninvited";

    public Friend(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public Friend(String name, String phoneNumber, String status) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.status = status;
    }

    /**
     * Falls back to "A Stranger" when name is null or empty; a name made only of spaces is
     * returned as it is.
     */
    public String getDisplayName(){
        if(this.name!= null && !this.name.equals(""))
            return this.name;
        return "A Stranger";
    }

    @Override
    public String toString() {
        return "Friend{" +
                "name='" + name + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
