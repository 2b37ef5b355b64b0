package brimetia.camera.dslr.free.hdcamera.libs.filters;

public class ContrastFilter extends TransferFilter {
	
	private float brightness = 1;
	private float contrast = 1;
	
	@Override
	public float transferFunction (float x) {
		x = x*brightness;
        x = (x-0.5f)*contrast + 0.5f;
        return x;
	}

	/**
	 * Getter method for the property <tt>brightness</tt>.
	 * @return Returns the value of property brightness.
	 */
	public float getBrightness() {
		return brightness;
	}

	/**
	 * Setter method for the property <tt>brightness</tt>.
	 * @param brightness The value for the property brightness.
	 */
	public void setBrightness(float brightness) {
		this.brightness = brightness;
		initialized = false;
	}

	/**
	 * Getter method for the property <tt>contrast</tt>.
	 * @return Returns the value of property contrast.
	 */
	public float getContrast() {
		return contrast;
	}

	/**
	 * Setter method for the property <tt>contrast</tt>.
	 * @param contrast The value for the property contrast.
	 */
	public void setContrast(float contrast) {
		this.contrast = contrast;
		initialized = false;
	}

	@Override
	public String toString() {
		return "Colors/Contrast...";
	}
	

}
