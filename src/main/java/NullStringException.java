/**
 * Unchecked NullPointerException subtype, created with or without a message.
 */
final class NullStringException extends java.lang.NullPointerException{
	public NullStringException(String message){
			super(message);
	}
	public NullStringException(){
	}
}
